/*
 * Stores and reads string values under a name and key in two ways: with a Context through
 * com.alipay.b.a.a.d.c, or without one through a one-key JSON object that is set as a system
 * property and also written to a file under .SystemConfig on external storage. Each write passes
 * the value through c.a(c.a(), value), and each read passes the stored string through c.b(c.a(),
 * stored), so a value must be written by these methods to be read back by them. All four methods
 * swallow exceptions and return null or do nothing on failure.
 */
package com.alipay.apmobilesecuritysdk.g;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class a_2 {
   /**
    * Returns null when a_2.a returns true for name, key or the stored value, when context is null,
    * or when any step throws.
    */
   public static String a(Context context, String name, String key) {
      if(context != null && !com.alipay.b.a.a.a.a_2.a(name)) {
         if(com.alipay.b.a.a.a.a_2.a(key)) {
            return null;
         }

         try {
            String storedValue = com.alipay.b.a.a.d.c.a(context, name, key, "");
            if(com.alipay.b.a.a.a.a_2.a(storedValue)) {
               return null;
            }

            return com.alipay.b.a.a.a.a.c.b(com.alipay.b.a.a.a.a.c.a(), storedValue);
         } catch (Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }

   public static String a(String name, String key) {
      if(!com.alipay.b.a.a.a.a_2.a(name)) {
         if(com.alipay.b.a.a.a.a_2.a(key)) {
            return null;
         }

         try {
            String json = com.alipay.b.a.a.d.a_2.a(name);
            if(com.alipay.b.a.a.a.a_2.a(json)) {
               return null;
            }

            // getString throws when the key is absent, and the catch below turns that into null.
            String storedValue = (new JSONObject(json)).getString(key);
            if(com.alipay.b.a.a.a.a_2.a(storedValue)) {
               return null;
            }

            return com.alipay.b.a.a.a.a.c.b(com.alipay.b.a.a.a.a.c.a(), storedValue);
         } catch (Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Does nothing when a_2.a returns true for name or key or when context is null; the map holds
    * only this key, so each call hands one entry to d.c.a.
    */
   public static void a(Context context, String name, String key, String value) {
      if(!com.alipay.b.a.a.a.a_2.a(name) && !com.alipay.b.a.a.a.a_2.a(key)) {
         if(context == null) {
            return;
         }

         try {
            String storedValue = com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), value);
            Map<String, String> values = new HashMap<>();
            values.put(key, storedValue);
            com.alipay.b.a.a.d.c.a(context, name, values);
         } catch (Exception e) {
         }
      }
   }

   public static void a(String name, String key, String value) {
      if(!com.alipay.b.a.a.a.a_2.a(name) && !com.alipay.b.a.a.a.a_2.a(key)) {
         try {
            String storedValue = com.alipay.b.a.a.a.a.c.a(com.alipay.b.a.a.a.a.c.a(), value);
            // The JSON holds only this key, so the property and the file are replaced whole:
            // writing key k2 after k1 under the same name leaves only k2 readable.
            JSONObject object = new JSONObject();
            object.put(key, storedValue);
            String json = object.toString();

            try {
               if(!com.alipay.b.a.a.a.a_2.a(json)) {
                  System.setProperty(name, json);
               }
            } catch (Throwable e) {
            }

            // also written to external storage under .SystemConfig
            if(com.alipay.b.a.a.d.b.a()) {
               String relativePath = ".SystemConfig" + File.separator + name;
               if(com.alipay.b.a.a.d.b.a()) {
                  File file = new File(Environment.getExternalStorageDirectory(), relativePath);
                  if(!file.exists()) {
                     // Missing parent folders are created first, because FileWriter cannot open a
                     // file in a folder that does not exist.
                     file.getParentFile().mkdirs();
                  }

                  File target = new File(file.getAbsolutePath());
                  FileWriter writer = null;
                  try {
                     // The false flag overwrites the file, which matches the single-key
                     // replacement above.
                     writer = new FileWriter(target, false);
                     writer.write(json);
                  } catch (Exception e) {
                  } finally {
                     if(writer != null) {
                        try {
                           writer.close();
                        } catch (IOException e) {
                        }
                     }
                  }
               }
            }
         } catch (Exception e) {
         }
      }
   }
}
