package pl.norririo.treespot.karkonosze.navigation

import androidx.fragment.app.Fragment

/** The hub's start destination, below every screen; reaching it again closes the hub. */
class EmptyAppFragment : Fragment()
