/*
 * Checked exception that carries only a message, passed to Exception.
 */
package org.dravedex.mathbrain.exception;

public class LowRatingException extends Exception {
    public LowRatingException(String message){
        super(message);
    }
}
