/*
 * Holds the string fields and data map of a report, and each string getter returns its field
 * through a_2.c.
 */
package com.alipay.b.a.a.c.a;

import java.util.HashMap;
import java.util.Map;

public final class c {
   private String a;
   private String b;
   private String c;
   private String d;
   private String e;
   private String f;
   private String g;
   private Map<String, String> i;
   private String h;

   public final String a() {
      return com.alipay.b.a.a.a.a_2.c(this.a);
   }

   public final void a(String os) {
      this.a = os;
   }

   public final void a(Map<String, String> dataMap) {
      this.i = dataMap;
   }

   public final String b() {
      return com.alipay.b.a.a.a.a_2.c(this.b);
   }

   /**
    * Setters are offset from getters: b(String) fills the field read by c(), c(String) the one
    * read by d(), and so on through g(String), which fills h(); h(String) fills b(). Only
    * a(String) and a() share a field.
    */
   public final void b(String pubApdid) {
      this.c = pubApdid;
   }

   public final String c() {
      return com.alipay.b.a.a.a.a_2.c(this.c);
   }

   public final void c(String priApdid) {
      this.d = priApdid;
   }

   public final String d() {
      return com.alipay.b.a.a.a.a_2.c(this.d);
   }

   public final void d(String token) {
      this.e = token;
   }

   public final String e() {
      return com.alipay.b.a.a.a.a_2.c(this.e);
   }

   public final void e(String umidToken) {
      this.f = umidToken;
   }

   public final String f() {
      return com.alipay.b.a.a.a.a_2.c(this.f);
   }

   public final void f(String version) {
      this.g = version;
   }

   public final String g() {
      return com.alipay.b.a.a.a.a_2.c(this.g);
   }

   public final void g(String lastTime) {
      this.h = lastTime;
   }

   public final void h(String apdid) {
      this.b = apdid;
   }

   public final String h() {
      return com.alipay.b.a.a.a.a_2.c(this.h);
   }

   /**
    * When no map was set, each call returns a new empty HashMap that is not stored, so entries put
    * into it are lost.
    */
   public final Map<String, String> i() {
      return this.i == null?new HashMap<String, String>():this.i;
   }
}
