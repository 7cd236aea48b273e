/*
 * An empty class with no fields or methods.
 */
package com.example.four;

public class dat {
}
