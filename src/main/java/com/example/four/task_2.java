/*
 * Serializable type with no fields or behaviour beyond its serialVersionUID.
 */
package com.example.four;

import java.io.Serializable;

public class task_2 implements Serializable {
    private static final long serialVersionUID = 1L;
}
