/*
 * Renders a single-line search field whose text lives in local state. Each edit is reported
 * through onKeyPress, and the current text goes to onSearch when the keyboard's search action
 * fires. An optional hint Text is emitted after the field and toggled by the field's focus state,
 * and a one-time effect can focus the field when it first appears.
 */
package io.github.ralravel.playanime.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.sp

@Composable
fun MySearchBar(
    modifier: Modifier = Modifier, initialSearchText: String = "", hint: String = "",
    requestFocus: Boolean = false, onSearch: (String) -> Unit = {}, onKeyPress: (String) -> Unit = {}
) {
    // Remembered without a key, so a later change to initialSearchText does not reset text already
    // shown.
    var text by remember { mutableStateOf(initialSearchText) }
    // Starts true only for a non-empty hint; after that it simply mirrors focus.
    var isHintDisplayed by remember {
        mutableStateOf(hint != "")
    }
    val focusRequester = remember { FocusRequester() }

    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search)
    val keyboardActions = KeyboardActions(
        onSearch = {
            onSearch(text)
        }
    )
    val textStyle = TextStyle(
        color = MaterialTheme.colorScheme.primary, fontSize = 20.sp
    )

    BasicTextField(
        value = text,
        onValueChange = {
            text = it
            onKeyPress(it)
        },
        singleLine = true,
        maxLines = 1,

        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged {
                isHintDisplayed = it.isFocused
            }
            .focusRequester(focusRequester),
        textStyle = textStyle,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
    // The Unit key runs this once on entering composition, after the focusRequester modifier is
    // attached, so toggling requestFocus later has no effect.
    LaunchedEffect(key1 = Unit) {
        if (requestFocus) focusRequester.requestFocus()
    }
    if (isHintDisplayed) {
        Text(
            text = hint,
        )
    }
}
