package app.navigation2

/** The editor's state under the name the generation flow imports it by. */
typealias EditImageState = editor.EditorState
