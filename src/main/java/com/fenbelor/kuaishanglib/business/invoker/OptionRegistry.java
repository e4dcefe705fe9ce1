/*
 * Fills, once, the tables that map operation codes to annotated service methods and map each
 * method to the service instance that owns it. The static block creates the two service instances
 * and the singleton, and scanPackage must run before findMethod or getHandler find anything;
 * InvokerHelper's static block makes that call. A path in the Options annotation can list several
 * codes separated by the pipe character.
 */
package com.fenbelor.kuaishanglib.business.invoker;

import com.fenbelor.kuaishanglib.business.Options;
import com.fenbelor.kuaishanglib.business.wifi.Separators;
import com.fenbelor.kuaishanglib.business.wifi.UserService;
import com.fenbelor.kuaishanglib.business.wifi.WifiService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 首次使用时通过反射加注解的方式注册所有的handlers
 */
public class OptionRegistry {
    public static final String USER_SERVICE = "USER_SERVICE";
    public static final String WIFI_SERVICE = "WIFI_SERVICE";
    public static final String SEPARATOR = "|";
    /**
     * String.split takes a regular expression, and a bare pipe would split between every
     * character, so the pipe is escaped.
     */
    public static final String SEPARATOR_PATTERN = "\\" + "|";

    private static Map<String, Separators> handlers = new ConcurrentHashMap<>();
    private static Map<String, Method> methodsByCode = new HashMap<>();
    private static Map<Method, Separators> handlerByMethod = new HashMap<>();
    private static Separators userHandler = new UserService();
    private static Separators wifiHandler = new WifiService();
    private static OptionRegistry instance;

    static {
        handlers.put(USER_SERVICE, userHandler);
        handlers.put(WIFI_SERVICE, wifiHandler);
        instance = new OptionRegistry();
    }

    public static OptionRegistry getInstance() {
        return instance;
    }

    public static void scanPackage(String _package) {

        // If two services register the same code, the one scanned later wins, and the iteration
        // order of this concurrent map is not fixed.
        for (Map.Entry<String, Separators> next : handlers.entrySet()) {
            registerHandler(handlers.get(next.getKey()));
        }

    }

    private static void registerHandler(Separators baseService) {

        //扫描类的方法 注册操作码与Method的关联

        Method[] methods = baseService.getClass().getMethods();
        for (Method method:methods) {
            Options option = method.getAnnotation(Options.class);
            if (option != null) {
                registerMethod(option.path(), method);

                handlerByMethod.put(method, baseService);
            }
        }
    }

    private static void registerMethod(String path, Method method) {

        if (path.contains(SEPARATOR)) {
            // A path such as "A|B" splits into "A" and "B", and both codes map to the same method;
            // a code seen again overwrites its earlier mapping.
            String[] arr = path.split(SEPARATOR_PATTERN);
            for (String key : arr) {
                methodsByCode.put(key, method);
            }
        } else {
            methodsByCode.put(path, method);
        }

    }

    public Method findMethod(String path) {
        return methodsByCode.get(path);
    }

    public Separators getHandler(Method method) {
        return handlerByMethod.get(method);
    }

}
