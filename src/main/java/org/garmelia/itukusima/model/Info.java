package org.garmelia.itukusima.model;

/**
 * <p>Base class of all Info classes</p>
 */
public class Info {}
