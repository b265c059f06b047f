package models;

/**
 * Stands in for ML Kit's ModelType: the kind of model a RemoteModel names.
 */
public enum ModelType {
    UNKNOWN,
    BASE,
    AUTOML,
    TRANSLATE,
    ENTITY_EXTRACTION,
    CUSTOM
}
