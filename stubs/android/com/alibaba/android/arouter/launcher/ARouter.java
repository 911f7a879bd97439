// Stand-in for ARouter's launcher: finds @Route classes in the app's own classes and builds Postcards.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final byte[] ROUTE_DESCRIPTOR =
            "Lcom/alibaba/android/arouter/facade/annotation/Route;".getBytes(StandardCharsets.UTF_8);
    private static final ARouter INSTANCE = new ARouter();

    private static volatile Application application;
    private static volatile Map<String, Class<?>> routes;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /**
     * ARouter reads route tables generated by its annotation processor; this stub instead scans
     * the class folder or jar that holds the Application class. It searches that location for
     * class files whose bytes contain the Route descriptor and loads them without initialising. A
     * failed scan is logged and leaves an empty map, so init still completes and build then gives
     * Postcards with no destination.
     */
    public static synchronized void init(Application app) {
        Map<String, Class<?>> found = new HashMap<>();
        try {
            // Where the app's own class file was loaded from: a class folder or a jar.
            String self = app.getClass().getName().replace('.', '/') + ".class";
            URL url = app.getClassLoader().getResource(self);
            if (url == null) {
                Log.w(TAG, "No class file for " + app.getClass().getName());
            } else if ("jar".equals(url.getProtocol())) {
                String file = url.getPath();
                scan(new URL(file.substring(0, file.indexOf("!/"))), app.getClassLoader(), found);
            } else {
                String file = url.toString();
                scan(new URL(file.substring(0, file.length() - self.length())), app.getClassLoader(), found);
            }
        } catch (Exception e) {
            Log.e(TAG, "Route scan failed", e);
        }
        application = app;
        routes = found;
    }

    public Postcard build(String path) {
        Map<String, Class<?>> map = routes;
        if (map == null) {
            throw new IllegalStateException("ARouter::init was not called");
        }
        return new Postcard(path, map.get(path), application);
    }

    @SuppressWarnings("deprecation")
    public void inject(Object thiz) {
        Bundle bundle = null;
        if (thiz instanceof Activity) {
            bundle = ((Activity) thiz).getIntent() == null ? null : ((Activity) thiz).getIntent().getExtras();
        } else if (thiz instanceof androidx.fragment.app.Fragment) {
            bundle = ((androidx.fragment.app.Fragment) thiz).getArguments();
        }
        if (bundle == null) {
            return;
        }
        for (Class<?> c = thiz.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) {
                    continue;
                }
                String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                if (!bundle.containsKey(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(thiz, bundle.get(key));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w(TAG, "Cannot inject " + key + " into " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    private static void scan(URL location, ClassLoader loader, Map<String, Class<?>> out)
            throws Exception {
        File file = new File(location.toURI());
        if (file.isDirectory()) {
            Path root = file.toPath();
            List<Path> classFiles;
            try (Stream<Path> walk = Files.walk(root)) {
                classFiles = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path p : classFiles) {
                if (contains(Files.readAllBytes(p), ROUTE_DESCRIPTOR)) {
                    String relative = root.relativize(p).toString().replace(File.separatorChar, '/');
                    register(relative, loader, out);
                }
            }
        } else if (file.isFile()) {
            try (JarFile jar = new JarFile(file)) {
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    JarEntry entry = entries.nextElement();
                    if (entry.isDirectory() || !entry.getName().endsWith(".class")) {
                        continue;
                    }
                    try (InputStream in = jar.getInputStream(entry)) {
                        if (contains(in.readAllBytes(), ROUTE_DESCRIPTOR)) {
                            register(entry.getName(), loader, out);
                        }
                    }
                }
            }
        }
    }

    private static void register(String classFilePath, ClassLoader loader, Map<String, Class<?>> out) {
        String name = classFilePath.substring(0, classFilePath.length() - ".class".length()).replace('/', '.');
        try {
            Class<?> c = Class.forName(name, false, loader);
            Route route = c.getAnnotation(Route.class);
            if (route != null) {
                out.put(route.path(), c);
            }
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "Cannot load route class " + name, e);
        }
    }

    private static boolean contains(byte[] data, byte[] pattern) {
        outer:
        for (int i = 0; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
