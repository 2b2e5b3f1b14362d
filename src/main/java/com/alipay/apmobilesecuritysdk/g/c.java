/*
 * Drains the owner's task queue on the current thread at the default priority and skips null
 * entries. A task that throws ends the loop and leaves later tasks queued, and the finally block
 * calls b.access$6900 on the owner either way.
 */
package com.alipay.apmobilesecuritysdk.g;

final class c implements Runnable {
   final b a;

   c(b owner) {
      this.a = owner;
   }

   @Override
   public final void run() {
      try {
         android.os.Process.setThreadPriority(0);

         // runs queued tasks until the queue is empty
         while(!a.c.isEmpty()) {
            Runnable task = (Runnable)a.c.pollFirst();
            if(task != null) {
               task.run();
            }
         }
      } catch (Exception e) {
      } finally {
         b.access$6900(a);
      }

   }
}
