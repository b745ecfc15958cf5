package com.bun.supplier;

/**
 * Stand-in for the MSA (China Mobile Security Alliance) id SDK's supplier listener type (not
 * served by any registry).
 */
public interface SupplierListener {
}
