/*
 * Holds one ExtendableContext and looks up typed items from it.
 */
package com.bytedance.webx.core;

import com.bytedance.webx.ExtensionScope;
import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableContext;

public final class ExtendableHolder {

  protected ExtendableContext extendableContext;

  public ExtendableHolder() {
    super();
  }

  public void setExtendableContext(ExtendableContext extendableContext) {
    this.extendableContext = extendableContext;
  }

  public ExtendableContext getExtendableContext() {
    return extendableContext;
  }

  @SuppressWarnings("unchecked")
  public <T extends ExtensionScope> T getComponent(Class<T> componentClass) {
    // Gives null, not a ClassCastException, when the item is absent or of another type; the
    // context must be set first, or this throws NullPointerException.
    ContextItem contextItem = this.extendableContext.getItemByClass(componentClass);
    return (T) (componentClass.isInstance(contextItem) ? contextItem : null);
  }
}
