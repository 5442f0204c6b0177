/*
 * Keeps per-thread stacks of extension scopes. The two ThreadLocals give each thread its own
 * ScopeStack of ExtensionLocator arrays and its own NullScopeStack of placeholder markers, both
 * created on first get. Every push must be matched by a pop on the same thread.
 */
package com.bytedance.webx.core;

import com.bytedance.webx.ExtensionLocator;

import java.util.Stack;

public final class RequestScopes {

    /**
     * This stack holds only null markers. Every push must be matched by one pop, since popping
     * an empty stack throws EmptyStackException.
     */
    public static final class NullScopeStack {
        private Stack markers;

        {
            markers = new Stack();
        }

        public void push() {
            markers.push(null);
        }

        public void pop() {
            markers.pop();
        }
    }

    /**
     * initialValue gives each thread a new ScopeStack on first get, so scopes pushed on one thread
     * are never seen by another.
     */
    public static final ThreadLocal<ScopeStack> arrayStackHolder =
            new ThreadLocal() {
                private ScopeStack stack;

                {
                    stack = new ScopeStack();
                }

                protected Object initialValue() {
                    return createStack();
                }

                protected ScopeStack createStack() {
                    return new ScopeStack();
                }
            };

    public static final ThreadLocal<NullScopeStack> nullStackHolder =
            new ThreadLocal() {
                private NullScopeStack stack;

                {
                    stack = new NullScopeStack();
                }

                protected Object initialValue() {
                    return createStack();
                }

                protected NullScopeStack createStack() {
                    return new NullScopeStack();
                }
            };

    public static final class ScopeStack {

        /**
         * The top of the stack is the innermost active scope array.
         */
        private Stack<ExtensionLocator[]> scopes;

        {
            scopes = new Stack();
        }

        public void push(ExtensionLocator[] scopes) {
            this.scopes.push(scopes);
        }

        public void pop() {
            // Throws EmptyStackException if called more times than push.
            scopes.pop();
        }

        public ExtensionLocator[] peekTop() {
            // Returns null instead of throwing when nothing has been pushed.
            return scopes.empty() ? null : scopes.peek();
        }
    }
}
