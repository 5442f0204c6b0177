package com.bytedance.webx;

import com.bytedance.webx.core.ExtendableComponent;

/**
 * A container a factory creates, such as a WebViewContainer; it carries its own extensions.
 */
public interface ContainerComponent extends ExtendableComponent {
}
