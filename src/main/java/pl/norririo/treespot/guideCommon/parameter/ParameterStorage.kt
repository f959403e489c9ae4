package pl.norririo.treespot.guideCommon.parameter

/** The definitions of all parameters of the guide. */
interface ParameterStorage {
    suspend fun getParams(): List<Parameter>
}
