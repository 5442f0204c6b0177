package com.bytedance.router.autowire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Autowiring finds the binder generated for the target's class and lets it fill the target. */
@RunWith(RobolectricTestRunner.class)
public class AutowireManagerTest {
    @Test
    public void autowireFillsTheTargetThroughItsBinder() {
        RoutedPage page = new RoutedPage();
        AutowireManager.SingletonHolder.INSTANCE.autowire(page);
        assertEquals("pb-101", page.bookId);
    }
}

class RoutedPage {
    String bookId;
}

/** The binder the router generates for RoutedPage. */
class RoutedPage$$SmartRouter$$Autowired implements AutowireBinder {
    public RoutedPage$$SmartRouter$$Autowired() {
    }

    @Override
    public void inject(Object target) {
        ((RoutedPage) target).bookId = "pb-101";
    }
}
