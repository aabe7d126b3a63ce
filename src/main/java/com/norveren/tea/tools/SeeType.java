/*
 * Two plain enum constants with no fields or methods.
 */
package com.norveren.tea.tools;

public enum SeeType {
    BEST_GOODS, TEE_STORE;
}
