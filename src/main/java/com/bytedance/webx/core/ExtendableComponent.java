/*
 * Contract for components that expose an ExtendableContext and are initialised with an extension
 * environment.
 */
package com.bytedance.webx.core;

import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.component.ExtendableContext;

public interface ExtendableComponent {

  ExtendableContext getExtendableContext();

  void init(ExtensionEnvironment env);
}
