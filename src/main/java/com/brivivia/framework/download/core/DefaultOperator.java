package com.brivivia.framework.download.core;

/**
 * Base that an app's IOperator extends; the app supplies the storage behind each method.
 */
public abstract class DefaultOperator implements IOperator {
}
