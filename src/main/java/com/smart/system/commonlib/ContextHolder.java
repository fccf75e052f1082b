package com.smart.system.commonlib;

/** The application context under another name. */
public class ContextHolder extends AppContext {
}
