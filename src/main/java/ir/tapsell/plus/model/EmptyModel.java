package ir.tapsell.plus.model;

/**
 * Class with no fields, so Gson writes it as an empty JSON object.
 */
public class EmptyModel {
}
