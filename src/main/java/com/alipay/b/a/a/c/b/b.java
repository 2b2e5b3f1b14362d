/*
 * Turns report parameters into a DeviceDataReportRequest, sends it through the shared
 * com.alipay.b.a.a.c.a_2 in static field b, and copies the DeviceDataReportResult into a
 * com.alipay.b.a.a.c.a.b. a(Context, String) returns a lazily built singleton and sets b, so it
 * must run before the instance methods are used.
 */
package com.alipay.b.a.a.c.b;

import android.content.Context;

import com.alipay.b.a.a.c.model.c;
import com.alipay.b.a.a.c.b_2;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;

public final class b implements a_2 {
   private static com.alipay.b.a.a.c.a_2 b;
   private static a_2 a;

   public static a_2 a(Context context, String config) {
      if(context == null) {
         return null;
      } else {
         // Only the first call with a non-null context builds b; later calls return the cached
         // instance and ignore their config.
         if(a == null) {
            b = null;
            if(context != null) {
               b = b_2.a(context, config);
            }

            a = new b();
         }

         return a;
      }
   }

   @Override
   public final com.alipay.b.a.a.c.a.b a(c params) throws InterruptedException {
      DeviceDataReportRequest request = new DeviceDataReportRequest();
      request.os = params.a();
      request.apdid = params.b();
      request.pubApdid = params.c();
      request.priApdid = params.d();
      request.token = params.e();
      request.umidToken = params.f();
      request.version = params.g();
      request.lastTime = params.h();
      request.dataMap = params.i();
      DeviceDataReportResult result = b.a(request);
      com.alipay.b.a.a.c.a.b reportResult = new com.alipay.b.a.a.c.a.b();
      if(result == null) {
         return null;
      } else {
         reportResult.a = result.success;
         reportResult.b = result.resultCode;
         reportResult.c = result.apdid;
         reportResult.d = result.token;
         reportResult.e = result.currentTime;
         reportResult.f = result.version;
         reportResult.g = result.vkeySwitch;
         reportResult.i = result.appListVer;
         String bugTrackSwitch = result.bugTrackSwitch;
         // h and j default to "0". h becomes the first character of bugTrackSwitch when a_2.b
         // returns true and the string is non-empty, so "10" yields "1".
         reportResult.h = "0";
         reportResult.j = "0";
         if(com.alipay.b.a.a.a.a_2.b(bugTrackSwitch) && bugTrackSwitch.length() > 0) {
            reportResult.h = "" + bugTrackSwitch.charAt(0);
         }

         return reportResult;
      }
   }

   @Override
   public final boolean a(String data) throws JSONException {
      return b.a(data);
   }
}
