/*
 * Declares a class with no fields or methods.
 */
package org.dravedex.mathbrain.utility;

public class AnswerToast {
}
