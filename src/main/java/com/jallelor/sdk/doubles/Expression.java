/*
 * Evaluates rule text by precedence climbing in one pass, building no syntax tree. binary reads an
 * operand through unary, then folds in each following operator whose left precedence reaches the
 * current minimum, recursing for its right operand. Every outside call goes through the static
 * dispatch. It either evaluates text or returns a copy holding one added variable, function or
 * operator, so the receiving Expression is left as it was. A called function gets its
 * already-evaluated arguments in an Arguments and reads them in order through next.
 */
package com.jallelor.sdk.doubles;

import java.util.HashMap;
import java.util.Map;

/**
 * Evaluates arithmetic rule text: numbers, variables, function calls f(x, y), parentheses, unary
 * minus, the operators + - * / ^ and the binary operators added with an Operator. Each with call
 * returns a new Expression carrying one more binding.
 */
public final class Expression {

    /** A function the rules call by name; it reads its arguments in order. */
    public interface ParamFunction {
        /**
         * name is the name the function was called by, so one body can serve several names.
         */
        double apply(String name, Arguments arguments);
    }

    /** The body of a binary operator. */
    public interface OperatorFunction {
        double apply(double left, char operator, double right);
    }

    public static final class Operator {
        final char symbol;
        final int leftPrecedence;
        final int rightPrecedence;
        /**
         * Only an Operator of kind BINARY is ever applied; one of any other kind ends the
         * expression at its symbol, which then fails as unexpected text.
         */
        final int kind;
        /**
         * With rightAssociative set, the right operand keeps the same minimum, so 2^3^2 groups as
         * 2^(3^2) = 512; otherwise the minimum rises by one, so 8-3-2 is (8-3)-2 = 3.
         */
        final boolean rightAssociative;
        final OperatorFunction function;

        public Operator(char symbol, int leftPrecedence, int rightPrecedence, int kind, boolean rightAssociative,
                OperatorFunction function) {
            this.symbol = symbol;
            this.leftPrecedence = leftPrecedence;
            this.rightPrecedence = rightPrecedence;
            this.kind = kind;
            this.rightAssociative = rightAssociative;
            this.function = function;
        }
    }

    /** The evaluated arguments of one call, handed out in order. */
    public static final class Arguments {
        private final double[] values;
        /**
         * Index of the next value to hand out; each read advances it.
         */
        private int next;

        Arguments(double[] values) {
            this.values = values;
        }

        /** The keys sum to 0: the next argument; past the last one an ExpressionException. */
        public static Object dispatch(Object[] args, int key, int offset, int hash) {
            Arguments arguments = (Arguments) args[0];
            // For min(1), the first read returns 1 and the second throws "missing argument 2".
            if (arguments.next >= arguments.values.length) {
                throw new ExpressionException("missing argument " + (arguments.next + 1));
            }
            return arguments.values[arguments.next++];
        }
    }

    private static final int BINARY = 'B';
    private final Map<String, Double> variables = new HashMap<>();
    private final Map<String, ParamFunction> functions = new HashMap<>();
    private final Map<Character, Operator> operators = new HashMap<>();

    public Expression() {
        // With + and - at 20, * and / at 30 and ^ at 40, 1+2*3^2 evaluates as 1+(2*9) = 19.
        operators.put('+', new Operator('+', 20, 20, BINARY, false, (l, op, r) -> l + r));
        operators.put('-', new Operator('-', 20, 20, BINARY, false, (l, op, r) -> l - r));
        operators.put('*', new Operator('*', 30, 30, BINARY, false, (l, op, r) -> l * r));
        operators.put('/', new Operator('/', 30, 30, BINARY, false, (l, op, r) -> l / r));
        operators.put('^', new Operator('^', 40, 40, BINARY, true, (l, op, r) -> Math.pow(l, r)));
        // Each built-in reads only as many values as it needs through next, so extra arguments are
        // ignored and too few throw; min and max read two.
        functions.put("abs", (name, a) -> Math.abs(next(a)));
        functions.put("min", (name, a) -> Math.min(next(a), next(a)));
        functions.put("max", (name, a) -> Math.max(next(a), next(a)));
        functions.put("sqrt", (name, a) -> Math.sqrt(next(a)));
        functions.put("log", (name, a) -> Math.log(next(a)));
        functions.put("exp", (name, a) -> Math.exp(next(a)));
    }

    /**
     * The entries are copied into this instance's own maps, so adding to the copy leaves the
     * source unchanged; the ParamFunction and Operator objects are shared.
     */
    private Expression(Expression source) {
        variables.putAll(source.variables);
        functions.putAll(source.functions);
        operators.putAll(source.operators);
    }

    private static double next(Arguments arguments) {
        return (Double) Arguments.dispatch(new Object[]{arguments}, 0, 0, 0);
    }

    /**
     * The sum of the first two keys picks the call: 0 and 12 bind a variable (args: name, value),
     * 3 adds an Operator, 7 binds a function (name, ParamFunction), 5 evaluates rule text.
     */
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        Expression expression = (Expression) args[0];
        // Every sum other than 3, 5 and 7 falls to the variable case, which stores any Number as a
        // double, so Integer 4 becomes 4.0.
        switch (key + offset) {
            case 3: {
                Expression copy = new Expression(expression);
                Operator operator = (Operator) args[1];
                copy.operators.put(operator.symbol, operator);
                return copy;
            }
            case 5:
                // A fresh Parser is built for each evaluation, and the bindings are not changed by
                // it.
                return expression.evaluate((String) args[1]);
            case 7: {
                Expression copy = new Expression(expression);
                copy.functions.put((String) args[1], (ParamFunction) args[2]);
                return copy;
            }
            default: {
                Expression copy = new Expression(expression);
                copy.variables.put((String) args[1], ((Number) args[2]).doubleValue());
                return copy;
            }
        }
    }

    private double evaluate(String text) {
        Parser parser = new Parser(text);
        double value = parser.binary(0);
        parser.skipSpaces();
        // Anything left after the parse except spaces is an error: "1 2" stops after 1 and fails
        // with unexpected '2' at 2.
        if (parser.pos < text.length()) {
            throw new ExpressionException("unexpected '" + text.charAt(parser.pos) + "' at " + parser.pos + " in " + text);
        }
        return value;
    }

    private final class Parser {
        private final String text;
        /**
         * The index of the next unread character, shared by every parsing method of this Parser.
         */
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        double binary(int minPrecedence) {
            double left = unary();
            while (true) {
                skipSpaces();
                // A character that is not a registered operator, such as ')' or ',', ends this
                // level and is left for the caller.
                Operator operator = pos < text.length() ? operators.get(text.charAt(pos)) : null;
                if (operator == null || operator.kind != BINARY || operator.leftPrecedence < minPrecedence) {
                    return left;
                }
                pos++;
                // For 2*3+4 with minimum 0: '*' (30) takes binary(31), which reads 3 and stops at
                // '+' (20 < 31), giving 6; then '+' takes binary(21), which reads 4, giving 10.
                double right = binary(operator.rightAssociative ? operator.rightPrecedence : operator.rightPrecedence + 1);
                left = operator.function.apply(left, operator.symbol, right);
            }
        }

        private double unary() {
            skipSpaces();
            if (pos >= text.length()) {
                throw new ExpressionException("unexpected end of " + text);
            }
            char c = text.charAt(pos);
            if (c == '-') {
                pos++;
                // The minus is applied to the operand alone, before binary looks at any operator,
                // so -2^2 is (-2)^2 = 4.
                return -unary();
            }
            if (c == '(') {
                pos++;
                double value = binary(0);
                expect(')');
                return value;
            }
            // Digits and dots are gathered loosely. "1.2.3" or a lone "." fails in parseDouble as
            // a bad number, and "1e3" stops after the 1.
            if (Character.isDigit(c) || c == '.') {
                int start = pos;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                    pos++;
                }
                try {
                    return Double.parseDouble(text.substring(start, pos));
                } catch (NumberFormatException e) {
                    throw new ExpressionException("bad number " + text.substring(start, pos));
                }
            }
            if (Character.isLetter(c) || c == '_') {
                int start = pos;
                while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
                    pos++;
                }
                String name = text.substring(start, pos);
                // Spaces may sit between a name and its '(', so "max (1, 2)" is still a call.
                skipSpaces();
                if (pos < text.length() && text.charAt(pos) == '(') {
                    return call(name);
                }
                // Functions and variables are looked up in separate maps, so the same name can be
                // both.
                Double value = variables.get(name);
                if (value == null) {
                    throw new ExpressionException("unknown variable " + name);
                }
                return value;
            }
            throw new ExpressionException("unexpected '" + c + "' at " + pos + " in " + text);
        }

        private double call(String name) {
            ParamFunction function = functions.get(name);
            if (function == null) {
                throw new ExpressionException("unknown function " + name);
            }
            pos++;
            java.util.List<Double> values = new java.util.ArrayList<>();
            skipSpaces();
            // An empty list gives a call with no arguments, and the function's first read then
            // throws "missing argument 1".
            if (pos < text.length() && text.charAt(pos) == ')') {
                pos++;
            } else {
                while (true) {
                    // Each argument is a full expression, so max(1+2, 3) passes 3 and 3; a
                    // trailing comma, as in max(1,), fails in unary on the ')'.
                    values.add(binary(0));
                    skipSpaces();
                    if (pos < text.length() && text.charAt(pos) == ',') {
                        pos++;
                        continue;
                    }
                    expect(')');
                    break;
                }
            }
            double[] array = new double[values.size()];
            for (int i = 0; i < array.length; i++) {
                array[i] = values.get(i);
            }
            // All arguments are evaluated before the function runs, and the new Arguments starts
            // reading at the first.
            return function.apply(name, new Arguments(array));
        }

        private void expect(char c) {
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) != c) {
                throw new ExpressionException("expected '" + c + "' at " + pos + " in " + text);
            }
            pos++;
        }
    }
}
