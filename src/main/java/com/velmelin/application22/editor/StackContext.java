package com.velmelin.application22.editor;

import com.velmelin.application22.model.ContentItem;

import java.util.Stack;

class StackContext {
    final AppState root;
    /**
     * Never null after either constructor. peek on an empty stack throws EmptyStackException, so
     * push before calling currentItem.
     */
    Stack<Object> stack;
    String label = "";

    public StackContext(AppState root) {
        this.root = root;
        stack = new Stack<>();
    }

    public StackContext(AppState root, String label) {
        this.root = root;
        this.label = label;
        stack = new Stack<>();
    }

    // Falls back to the root's item when the top of the stack is not a content item.
    public ContentItem currentItem() { return (stack.peek() instanceof ContentItem) ? (ContentItem) stack.peek() : root.defaultItem; }
}
