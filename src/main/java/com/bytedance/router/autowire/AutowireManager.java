/*
 * Looks up a generated binder class for each target's class, caches the binder by class name and
 * calls it to inject the target. Classes whose lookup or injection throws are remembered and
 * skipped on later calls.
 */
package com.bytedance.router.autowire;

import android.util.LruCache;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class AutowireManager {

    public static final class SingletonHolder
    {
        public static final AutowireManager INSTANCE = new AutowireManager();
    }

    private AutowireManager()
    {
    }

    private LruCache<String, AutowireBinder> cache = new LruCache<String, AutowireBinder>(66);
    /**
     * Class names whose binder lookup or inject threw; later autowire calls for these names do
     * nothing.
     */
    private List<String> failedNames = new ArrayList<String>();

    public void autowire(Object target)
    {
        String key = target.getClass().getName();
        try
        {
            if (!failedNames.contains(key))
            {
                AutowireBinder binder = cache.get(key);
                if (binder == null)
                {
                    Class<?> routerClazz = Class.forName(target.getClass().getName() + "$$SmartRouter$$Autowired");
                    Constructor<?> constructor = routerClazz.getConstructor();
                    binder = (AutowireBinder)constructor.newInstance();
                }
                // Putting a cached binder again also marks it as most recently used in the LRU
                // order.
                cache.put(key, binder);
                binder.inject(target);
            }
        }catch (Exception ce) { // NOPMD
            failedNames.add(key);
        }
    }
}
