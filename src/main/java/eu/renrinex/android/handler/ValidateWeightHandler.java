/*
 * Grades a weight into five levels: -2 too low, -1 lower than expected, 0 ok, 1 higher than
 * expected and 2 too high, with an optional custom message. Implementers return a WeightAssessment
 * from validateWeight. Shared message-less instances back create() and the no-argument factories,
 * while the factories that take a message build new objects. assess gives the same grading as a
 * bare int. Levels -1 to 1 count as valid, and getMessage falls back to a string resource per
 * level when no custom message is set.
 */
package eu.renrinex.android.handler;

import android.content.Context;

import eu.renrinex.android.demo.R;
import eu.renrinex.android.helper.WeightBounds;

public interface ValidateWeightHandler {

    ValidateWeightHandler.WeightAssessment validateWeight(int weight);

    public static class WeightAssessment {
        /**
         * These shared instances carry no message and are reused, so every message-less result of
         * the same level is the same object.
         */
        private static final ValidateWeightHandler.WeightAssessment TOO_LOW = new ValidateWeightHandler.WeightAssessment(-2);
        private static final ValidateWeightHandler.WeightAssessment LOWER_THAN_EXPECTED = new ValidateWeightHandler.WeightAssessment(-1);
        private static final ValidateWeightHandler.WeightAssessment OK = new ValidateWeightHandler.WeightAssessment(0);
        private static final ValidateWeightHandler.WeightAssessment HIGHER_THAN_EXPECTED = new ValidateWeightHandler.WeightAssessment(1);
        private static final ValidateWeightHandler.WeightAssessment TOO_HIGH = new ValidateWeightHandler.WeightAssessment(2);

        private final int value;
        private final CharSequence message;

        /**
         * Only the shared constants use this constructor, which is why they have a null message.
         */
        private WeightAssessment(int value) {
            this(value, null);
        }

        /**
         * Any int is accepted here; a value outside -2..2 is invalid and gets no default text from
         * getMessage.
         */
        public WeightAssessment(int value, CharSequence message) {
            this.value = value;
            this.message = message;
        }

        public static ValidateWeightHandler.WeightAssessment tooLow() {
            return TOO_LOW;
        }

        public static ValidateWeightHandler.WeightAssessment tooHigh() {
            return TOO_HIGH;
        }

        public static ValidateWeightHandler.WeightAssessment higherThanExpected() {
            return HIGHER_THAN_EXPECTED;
        }

        public static ValidateWeightHandler.WeightAssessment ok() {
            return OK;
        }

        public static ValidateWeightHandler.WeightAssessment tooLow(CharSequence message) {
            return new ValidateWeightHandler.WeightAssessment(-2, message);
        }

        public static ValidateWeightHandler.WeightAssessment lowerThanExpected(CharSequence message) {
            return new ValidateWeightHandler.WeightAssessment(-1, message);
        }

        public static ValidateWeightHandler.WeightAssessment higherThanExpected(CharSequence message) {
            return new ValidateWeightHandler.WeightAssessment(1, message);
        }

        public static ValidateWeightHandler.WeightAssessment ok(CharSequence message) {
            return new ValidateWeightHandler.WeightAssessment(0, message);
        }

        /**
         * The checks run in the order minimum valid, minimum expected, maximum valid, maximum
         * expected, and each comparison is strict. With minimum valid 5, minimum expected 8,
         * maximum expected 20 and maximum valid 25, a weight of 4 gives -2, 5 gives -1, 8 and 20
         * give 0, 25 gives 1 and 26 gives 2.
         */
        public static int assess(int weight, WeightBounds bounds) {
            if (weight < bounds.getMinimumValid()) {
                return -2;
            } else if (weight < bounds.getMinimumExpected()) {
                return -1;
            } else if (weight > bounds.getMaximumValid()) {
                return 2;
            } else if (weight > bounds.getMaximumExpected()) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * This uses the same checks as assess but returns the shared instances, so results never
         * carry a custom message.
         */
        public static ValidateWeightHandler.WeightAssessment create(int weight, WeightBounds bounds) {
            if (weight < bounds.getMinimumValid()) {
                return ValidateWeightHandler.WeightAssessment.TOO_LOW;
            } else if (weight < bounds.getMinimumExpected()) {
                return ValidateWeightHandler.WeightAssessment.LOWER_THAN_EXPECTED;
            } else if (weight > bounds.getMaximumValid()) {
                return ValidateWeightHandler.WeightAssessment.TOO_HIGH;
            } else if (weight > bounds.getMaximumExpected()) {
                return ValidateWeightHandler.WeightAssessment.HIGHER_THAN_EXPECTED;
            } else {
                return ValidateWeightHandler.WeightAssessment.OK;
            }
        }

        public boolean isValid() {
            // A warning level of -1 or 1 still counts as valid; -2, 2 and any other value outside
            // -1..1 are invalid.
            return this.value > -2 && this.value < 2;
        }

        public boolean isInvalid() {
            return !this.isValid();
        }

        public boolean isOk() {
            return this.value == 0;
        }

        public boolean hasCustomMessage() {
            return this.message != null;
        }

        /**
         * A custom message always wins. Otherwise, with a non-null context, the level picks a
         * string resource. Level 0, values outside -2..2 and a null context without a custom
         * message all yield null, so callers must handle a null result.
         */
        public CharSequence getMessage(Context context) {
            CharSequence text = this.message;
            if (text == null && context != null) {
                switch (this.value) {
                    case -2:
                        text = context.getText(R.string.get_weight_unaccepted_too_low);
                        break;
                    case -1:
                        text = context.getText(R.string.get_weight_warning_too_low);
                        break;
                    default:
                        if (this.value == 1) {
                            text = context.getText(R.string.get_weight_warning_too_high);
                        } else if (this.value == 2) {
                            text = context.getText(R.string.get_weight_unaccepted_too_high);
                        }
                }

            }

            return text;
        }
    }
}
