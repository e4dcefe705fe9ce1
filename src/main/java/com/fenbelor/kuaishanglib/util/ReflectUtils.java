package com.fenbelor.kuaishanglib.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Easy to use reflection */
public class ReflectUtils {
  /**
   * Set boolean value of field
   *
   * @param object object of field to set
   * @param fieldName name of the field to set
   * @param value value to set
   */
  public static void setBooleanField(Object object, String fieldName, boolean value) {
    // A null object or field name does nothing. Any reflection failure, such as a missing field or
    // a field that is not boolean, is logged instead of thrown.
    if (object != null && fieldName != null) {
      try {
        Field field = getField(object.getClass(), fieldName);
        field.setBoolean(object, value);
      } catch (Exception e) {
        Logger.logThrowable(e);
      }
    }
  }

  /**
   * Get {@link Field} of the class with the specified field name
   *
   * @param classes class or interface that contains the field
   * @param fieldName name of the field to get
   * @return the target field
   * @throws Exception if any error occurs
   */
  public static Field getField(Class<?> classes, String fieldName) throws Exception {
    if (classes == null) {
      return null;
    } else {
      // Only fields declared directly on this class are found, not inherited ones. A missing name
      // throws NoSuchFieldException.
      Field field = classes.getDeclaredField(fieldName);
      // Allows private and protected fields to be read and written.
      field.setAccessible(true);
      return field;
    }
  }

  /**
   * Create new instance of the class
   *
   * @param classes the {@link Class} instance of class to create
   * @return the newly created object
   * @throws Exception if any error occurs
   */
  public static Object newInstance(Class<?> classes) throws Exception {
    // Uses the constructor at index 0 with no arguments, so that constructor must take none.
    return newInstance(classes, 0);
  }

  /**
   * Create new instance of the class with specified constructor
   *
   * @param classes the {@link Class} instance of class to create
   * @param constructorNumber number of the desired constructor
   * @return the newly created object
   * @throws Exception if any error occurs
   */
  public static Object newInstance(Class<?> classes, int constructorNumber) throws Exception {
    return newInstanceWithArgs(classes, constructorNumber);
  }

  /**
   * Create new instance of the class with specified constructor
   *
   * @param classes the {@link Class} instance of class to create
   * @param constructorNumber number of the desired constructor
   * @param args arguments of the class' constructor
   * @return the newly created object
   * @throws Exception if any error occurs
   */
  public static Object newInstanceWithArgs(Class<?> classes, int constructorNumber, Object... args)
      throws Exception {
    // getDeclaredConstructors returns constructors in no particular order, so the index is not
    // tied to source order. An index past the end throws ArrayIndexOutOfBoundsException.
    Constructor<?> constructor = classes.getDeclaredConstructors()[constructorNumber];
    return constructor.newInstance(args);
  }

  /**
   * Invoke the method with specified name
   *
   * @param object object that contains the method
   * @param methodName name of the target method
   * @param args arguments of the method
   * @return result of the method executed
   * @throws Exception if any error occurs
   */
  public static Object invokeMethod(Object object, String methodName, Object... args)
      throws Exception {
    if (object == null) {
      return null;
    } else {
      // Left null when there are no arguments, which makes getMethod look up the no-argument
      // method.
      Class<?>[] argsClass = null;
      if (args != null && args.length != 0) {
        int length = args.length;
        argsClass = new Class[length];
        for (int i = 0; i < length; i++) {
          // Wrapper types are mapped to primitives, so passing Integer 5 looks up a method taking
          // int. Every argument must be non-null, since its class is read here.
          argsClass[i] = toPrimitiveType(args[i].getClass());
        }
      }
      // getMethod finds only public methods, including inherited ones.
      Method method = object.getClass().getMethod(methodName, argsClass);
      return method.invoke(object, args);
    }
  }

  /**
   * Invoke a static method of the specified object and name
   *
   * @param object object that contains the method
   * @param methodName name of the target method
   * @param arg the argument of the method
   * @throws Exception if any error occurs
   */
  public static Object invokeStaticOfClass(Object object, String methodName, Object... arg)
      throws Exception {
    if (object == null) {
      return null;
    } else {
      // Uses the runtime class of the object, not its declared type.
      return invokeStatic(object.getClass(), methodName, arg);
    }
  }

  /**
   * Invoke a static method of the specified class and name
   *
   * @param className name of the target class
   * @param methodName name of the target method
   * @param arg the argument of the method
   * @throws Exception if any error occurs
   */
  public static Object invokeStaticByName(String className, String methodName, Object... arg)
      throws Exception {
    return invokeStatic(Class.forName(className), methodName, arg);
  }

  /**
   * Invoke a static method of the specified class and name
   *
   * @param classes the target class
   * @param methodName name of the target method
   * @param args the argument of the method
   * @throws Exception if any error occurs
   */
  public static Object invokeStatic(Class<?> classes, String methodName, Object... args)
      throws Exception {
    Class<?>[] argsClass = null;
    if (args != null && args.length != 0) {
      int length = args.length;
      argsClass = new Class[length];
      for (int i = 0; i < length; i++) {
        argsClass[i] = toPrimitiveType(args[i].getClass());
      }
    }
    Method method = classes.getMethod(methodName, argsClass);
    // The null receiver means the target method must be static.
    return method.invoke(null, args);
  }

  // Map a wrapper class to its primitive type, other classes are returned unchanged
  private static Class<?> toPrimitiveType(Class<?> classes) {
    if ("Boolean".equals(classes.getSimpleName())) {
      classes = boolean.class;
    } else if ("Integer".equals(classes.getSimpleName())) {
      classes = int.class;
    } else if ("Float".equals(classes.getSimpleName())) {
      classes = float.class;
    } else if ("Double".equals(classes.getSimpleName())) {
      classes = double.class;
    } else if ("Long".equals(classes.getSimpleName())) {
      classes = long.class;
    } else if ("Short".equals(classes.getSimpleName())) {
      classes = short.class;
    } else if ("Character".equals(classes.getSimpleName())) {
      classes = char.class;
    } else if ("Byte".equals(classes.getSimpleName())) {
      classes = byte.class;
    }
    return classes;
  }

  private ReflectUtils() {}
}
