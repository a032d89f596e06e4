/*
 * Gives every Context access to a DataStore of Preferences kept in the file preferences.pb, and
 * replaces a corrupted file with the default Preferences.
 */
package com.zendavia.jedy_core_sdk.data.sources.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import com.zendavia.jedy_core_sdk.data.models.Preferences

val Context.zendaViaPreferences: DataStore<Preferences> by dataStore (
  fileName = "preferences.pb",
  serializer = PreferencesSerializer,
  corruptionHandler = ReplaceFileCorruptionHandler { PreferencesSerializer.defaultValue }
)
