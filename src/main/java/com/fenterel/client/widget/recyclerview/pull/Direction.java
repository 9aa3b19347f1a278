/*
 * The four directions in which an edge item can be pulled.
 */
package com.fenterel.client.widget.recyclerview.pull;

public enum Direction {

    LEFT, RIGHT, DOWN, UP
}
