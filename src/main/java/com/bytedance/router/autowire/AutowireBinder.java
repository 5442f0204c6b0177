package com.bytedance.router.autowire;

/**
 * A generated binder (class name of the target plus "$$SmartRouter$$Autowired") that fills a
 * target's fields from its route parameters.
 */
public interface AutowireBinder {
    void inject(Object target);
}
