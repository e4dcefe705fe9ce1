/*
 * Looks up an operation code in OptionRegistry and calls the matching annotated service method by
 * reflection. Loading this class runs the registry scan in its static block, so the code-to-method
 * and method-to-service maps are filled before any lookup. Each entry point rejects null or empty
 * input, resolves a Method, fetches the service instance that owns it, and calls it with (Context,
 * OperatorConfig) or with no arguments. Lookup misses are logged and dropped, and reflective
 * failures are printed and swallowed, so callers never get an exception or a result.
 */
package com.fenbelor.kuaishanglib.business.invoker;

import android.content.Context;

import com.fenbelor.kuaishanglib.JalsavelSdk;
import com.fenbelor.kuaishanglib.business.operator.OperatorConfig;
import com.fenbelor.kuaishanglib.business.wifi.Separators;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokerHelper {

    static {

        // 首先扫描获取所有的注解
        String _package = "com.fenbelor.kuaishanglib.service";
        // Runs once, on first use of this class; by then the registry's own static block has put
        // its two service instances in place, so this call registers their annotated methods.
        OptionRegistry.scanPackage(_package);

    }

    /**
     * 根据operCode反射找到对应service的方法并执行
     *
     * @param context    Context对象
     * @param operCode  操作码，用于匹配哪一个service的方法
     * @param param     请求参数
     */
    public static void invoke(String operCode, Context context, OperatorConfig param) {
        if (null == operCode || "".equals(operCode))  {
            JalsavelSdk.log("opercode is null, return ");
            return;
        }

        Method method = OptionRegistry.getInstance().findMethod(operCode);
        if(method == null) {
            JalsavelSdk.log("InvokerHelper invoke method  is null opercode = " + operCode);
            return;
        }

        // The owner is looked up by the Method object itself, so the call goes to the instance
        // that was scanned; a null owner makes the call silently do nothing.
        Separators service = OptionRegistry.getInstance().getHandler(method);

        if(null != service) {
            try {
                // The target must accept exactly a Context and an OperatorConfig; any other
                // signature ends in an IllegalArgumentException that is caught and printed.
                method.setAccessible(true);
                method.invoke(service,context,param);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // Exceptions thrown inside the service method arrive wrapped here and are only
                // printed, so they never reach the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as invoke, but the method is called with no parameters, so a method registered
     * with (Context, OperatorConfig) fails here with a printed IllegalArgumentException.
     */
    public static void invokeNoArgs(String operCode) {
        if (null == operCode || "".equals(operCode))  {
            JalsavelSdk.log("opercode is null, return ");
            return;
        }

        Method method = OptionRegistry.getInstance().findMethod(operCode);
        if(method == null) {
            JalsavelSdk.log("InvokerHelper invoke method  is null opercode = " + operCode);
            return;
        }

        Separators service = OptionRegistry.getInstance().getHandler(method);

        if(null != service) {
            try {
                method.setAccessible(true);
                method.invoke(service);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private static Method findMethod(String operCode) {
        return OptionRegistry.getInstance().findMethod(operCode);
    }

    /**
     * Returns the method for the first code, in array order, that is registered, or null if none
     * is; for {"A","B"} with only B registered, B's method is returned.
     */
    private static Method findFirstMethod(String[] operCodeList) {
        Method method = null;
        for (String opercode : operCodeList) {
            method = findMethod(opercode);
            if (null != method) {
                break;
            }
        }
        return method;
    }

    /**
     * Runs every code of the list, in order, each as invoke does.
     */
    public static void invokeAll(String[] operCodes, Context context, OperatorConfig param) {
        // Only the array is checked here; each element is checked inside invoke, and a miss on one
        // code does not stop the rest.
        if (null == operCodes || operCodes.length < 1)  {
            JalsavelSdk.log("opercode is null, return ");
            return;
        }
        for (String operCode : operCodes) {
            invoke(operCode, context, param);
        }
    }

    /**
     * Only one method runs: the first code in the array that resolves, and once it matches, later
     * codes are never looked up.
     */
    public static void invokeFirst(String[] operCode, Context context, OperatorConfig param) {
        if (null == operCode || operCode.length < 1)  {
            JalsavelSdk.log("opercode is null, return ");
            return;
        }

        Method method = findFirstMethod(operCode);
        if(method == null) {
            JalsavelSdk.log("InvokerHelper invoke method  is null opercode = " + operCode);
            return;
        }

        Separators service = OptionRegistry.getInstance().getHandler(method);

        if(null != service) {
            try {
                method.setAccessible(true);
                method.invoke(service,context,param);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }


    public static void invokeFirstNoArgs(String[] operCode) {
        if (null == operCode || operCode.length < 1)  {
            JalsavelSdk.log("opercode is null, return ");
            return;
        }

        Method method = findFirstMethod(operCode);
        //该方法是不需要参数的 注意
        if(method == null) {
            JalsavelSdk.log("InvokerHelper invoke method  is null opercode = " + operCode);
            return;
        }

        Separators service = OptionRegistry.getInstance().getHandler(method);

        if(null != service) {
            try {
                method.setAccessible(true);
                method.invoke(service);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
