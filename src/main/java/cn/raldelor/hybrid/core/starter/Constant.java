package cn.raldelor.hybrid.core.starter;

/**
 * Class with no fields or methods, so it defines no constants.
 */
public class Constant {
}
