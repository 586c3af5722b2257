/*
 * Declares an empty class in the model package, with no fields or methods.
 */
package com.meltabex.ggwq.model;

public class AModel {
}
