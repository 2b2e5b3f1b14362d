/*
 * Looks up a public method by class name through reflection and calls it, turning every failure
 * into a log line and a null result.
 */
package com.ixderia.sdk.ads.util;

import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sgsdkproject.sgtool.SGLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射调用
 */
public class RefInvoke {
    /**
     * 调用 className 类的公开方法 methodName
     *
     * @return 方法的返回值；找不到类/方法或调用出错时返回 null
     */
    public static Object invokeMethod(String className, String methodName, Object target, Class[] types, Object[] args) {
        try {
            // getMethod also finds inherited public methods, and types must match the declared
            // parameters exactly (int.class, not Integer.class); pass a null target for static
            // methods.
            Method method = Class.forName(className).getMethod(methodName, types);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Logs the exception thrown inside the invoked method rather than the reflection
            // wrapper; a null result can also mean the method simply returned null or is void.
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "RefInvoke " + className + "." + methodName + " : " + e.getCause());
        } catch (Exception e) {
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "RefInvoke " + className + "." + methodName + " : " + e);
        }
        return null;
    }
}
