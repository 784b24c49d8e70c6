package com.selmera.clean

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.selmera.clean.designsystem.tokens.MonarchColor
import com.selmera.clean.designsystem.tokens.MonarchSpacing

@Composable
private fun FinalGoalEditor(
    targetYear: Int,
    existing: HomePlatinumGoalRow?,
    onSave: (target: Int, current: Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Keyed on existing, so both fields reset to the stored values whenever a different row is
    // passed in; a null row starts them empty.
    val target = remember(existing) { mutableStateOf(existing?.target?.toString().orEmpty()) }
    val current = remember(existing) { mutableStateOf(existing?.current?.toString().orEmpty()) }
    // Input is capped at six digits, so parsing cannot overflow Int; null here means the field is
    // empty.
    val targetInt = target.value.toIntOrNull()
    val currentInt = current.value.toIntOrNull()
    // The current count may not exceed the target.
    val valid = targetInt != null && currentInt != null && targetInt in 1..100_000 && currentInt in 0..targetInt

    // Save is enabled only when both values parse and fall in range, so its forced non-null
    // unwraps cannot throw.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Road to 120 · $targetYear") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(MonarchSpacing.MD)) {
                Text("Use your verified combined Platinum / Steam Perfect total, including games not yet imported.")
                // The length check runs on the raw input before the digit filter, so an edit or
                // paste longer than six characters is dropped whole rather than trimmed.
                OutlinedTextField(
                    value = target.value,
                    onValueChange = { if (it.length <= 6) target.value = it.filter(Char::isDigit) },
                    singleLine = true,
                    label = { Text("120 goal") }
                )
                OutlinedTextField(
                    value = current.value,
                    onValueChange = { if (it.length <= 6) current.value = it.filter(Char::isDigit) },
                    singleLine = true,
                    label = { Text("Current count") }
                )
            }
        },
        confirmButton = { TextButton(onClick = { if (valid) onSave(targetInt!!, currentInt!!) }, enabled = valid) { Text("Save") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        containerColor = MonarchColor.surfaceElevated
    )
}
