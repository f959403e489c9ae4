package pl.norririo.map_engine.clustering.fraction

/** How far an animation has got, 0..1. */
data class Fraction(val value: Float)
