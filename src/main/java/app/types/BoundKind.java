/*
 * Three kinds of bound: for subtyping, for incorporation and from an expression.
 */
package app.types;

public enum BoundKind {
   FOR_SUBTYPING,
   FOR_INCORPORATION,
   FROM_EXPRESSION;
}
