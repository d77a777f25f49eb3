package com.zalnovex.masokaraoke.model;

import java.io.Serializable;

/**
 * Type of Constrant.popupInfo; no screen fills or reads it yet.
 */
public class Popup implements Serializable {
}
