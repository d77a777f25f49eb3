/*
 * Serializable base type with no state of its own.
 */
package com.library.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public BaseEntity() {
        super();
    }
    
}
