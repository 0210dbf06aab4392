/*
 * Predicts weight at a given age with a growth curve: f(age) = 1 - exp(-m * age^p), and weight =
 * max * f + c * f^d + birth, rounded to an int. Instances are immutable. The three presets are
 * shared static instances, and c and d are zero unless given to the six-argument constructor.
 */
package eu.renrinex.android;

public class SchinckelCalculator {
    private static final SchinckelCalculator PESSIMISTIC = new SchinckelCalculator(750, 165000, 0.000063, 1.7);
    private static final SchinckelCalculator OPTIMISTIC = new SchinckelCalculator(2000, 400000, 9.099999999999999e-05, 1.7);
    private static final SchinckelCalculator MINIMUM_RECOMMENDED = new SchinckelCalculator(900, 325000, 0.00012, 1.522);

    private final int mBirthWeight;
    private final int mMaxWeight;

    private final double mM;
    private final double mP;
    private final double mC;
    private final double mD;

    public SchinckelCalculator(int birthWeight, int maxWeight, double m, double p, double c, double d) {
        mBirthWeight = birthWeight;
        mMaxWeight = maxWeight;
        mM = m;
        mP = p;
        mC = c;
        mD = d;
    }

    public SchinckelCalculator(int birthWeight, int maxWeight, double m, double p) {
        this(birthWeight, maxWeight, m, p, 0, 0);
    }

    public SchinckelCalculator() {
        this(1500, 275000, 0.00007, 1.7, 0, 0);
    }

    public static SchinckelCalculator pessimistic() {
        return PESSIMISTIC;
    }

    public static SchinckelCalculator optimistic() {
        return OPTIMISTIC;
    }

    public static SchinckelCalculator minimumRecommended() {
        return MINIMUM_RECOMMENDED;
    }

    public int getMaxWeight() {
        return mMaxWeight;
    }

    public int getBirthWeight() {
        return mBirthWeight;
    }

    public int weightAt(int age) {
        // With c at 0 the middle term is 0. Age 0 gives f = 0 and therefore the birth weight, and
        // as age grows f nears 1, so the weight nears max plus birth. For the pessimistic curve at
        // age 100, f is about 0.1464 and the weight is 24900.
        return (int) Math.round(mMaxWeight * f(age) + mC * Math.pow(f(age), mD) + mBirthWeight);
    }

    private double f(int age) {
        // exp(log(m)) gives m back for any positive m.
        return 1 - Math.exp(-Math.exp(Math.log(mM)) * Math.pow(age, mP));
    }
}
