/*
 * Marker interface with no methods; extending Serializable lets implementing listeners be
 * serialized.
 */
package com.smart.system.advertisement.strategy;

import java.io.Serializable;

public interface BaseAdListener extends Serializable {
}
