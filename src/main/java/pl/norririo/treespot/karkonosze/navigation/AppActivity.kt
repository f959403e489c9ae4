package pl.norririo.treespot.karkonosze.navigation

import androidx.appcompat.app.AppCompatActivity

/** The in-app hub that hosts the guide's screens by destination. */
class AppActivity : AppCompatActivity()
