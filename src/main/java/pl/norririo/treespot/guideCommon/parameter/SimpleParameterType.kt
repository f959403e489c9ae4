package pl.norririo.treespot.guideCommon.parameter

/** How a simple parameter's value is stored and read. */
enum class SimpleParameterType {
    INT,
    DOUBLE,
    BOOLEAN,
    STRING
}
