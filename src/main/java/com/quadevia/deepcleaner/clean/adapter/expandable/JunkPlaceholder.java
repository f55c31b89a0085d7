/*
 * Empty class with no fields or methods.
 */
package com.quadevia.deepcleaner.clean.adapter.expandable;

public class JunkPlaceholder {
}
