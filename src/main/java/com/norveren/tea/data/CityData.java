/*
 * An empty class with no fields or methods.
 */
package com.norveren.tea.data;

public class CityData {
}
