/**
 * Declares an empty package-private class with no declared fields or methods.
 */
class m1015756 {}
