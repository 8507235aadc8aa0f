/*
 * Starts or brings back an in-app agent chat through the Salesforce chat SDK, with a configuration
 * that either sends the user's known name and email or asks for them in a pre-chat form.
 * createChatUI builds that configuration through setupChatConfiguration. On the UI thread it then
 * either maximizes the existing client or creates a new one, starts the session and registers
 * listeners. The session callbacks keep a per-instance in-progress flag, while the client sits in
 * a companion field shared by all instances and is cleared when a session ends.
 */
package com.dalretia.services

import android.app.Activity
import android.content.Context
import android.text.InputType

import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatEntity
import com.salesforce.android.chat.core.model.ChatEntityField
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.core.model.ChatUserData
import com.salesforce.android.chat.ui.ChatUI
import com.salesforce.android.chat.ui.ChatUIClient
import com.salesforce.android.chat.ui.ChatUIConfiguration
import com.salesforce.android.chat.ui.model.PreChatTextInputField
import com.dalretia.listeners.SalesforceSessionState
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.utils.Logger

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * The Activity is the target of startChatSession and the thread UI work is posted to; the Context
 * is used only to create the chat client.
 */
class SalesforceService(
    private val context: Context,
    private val activity: Activity
): KoinComponent, SessionStateListener {
    private val log: Logger by inject()

    companion object {
        // Set only once the SDK hands back a client and reset to null by onSessionEnded, so a
        // later instance can reach a chat opened by an earlier one.
        var chatUIClient: ChatUIClient? = null
    }

    private val buildConfig: BuildConfigWrapper by inject()

    private var isSessionInProgress = false

    /**
     * A null state falls into the else branch, so only Disconnected clears the flag.
     */
    override fun onSessionStateChange(state: ChatSessionState?) {
        log.d("[Salesforce] State Changed $state")
        when(state) {
            ChatSessionState.Disconnected -> isSessionInProgress = false
            else -> isSessionInProgress = true
        }
    }

    /**
     * Clearing the client and the flag together lets the next createChatUI call build a fresh
     * client instead of maximizing a finished one.
     */
    override fun onSessionEnded(endReason: ChatEndReason?) {
        log.d("[Salesforce] Ended")
        chatUIClient = null
        isSessionInProgress = false
    }

    /**
     * Builds two entities, a Case holding the subject and a Contact tied to that Case, plus six
     * user-data entries; blank inputs turn name and email from fixed values into required form
     * fields.
     */
    private fun setupChatConfiguration(firstName: String, lastName: String, email: String): ChatConfiguration {
        val prechatSubjectField =
            PreChatTextInputField.Builder()
                .required(true)
                .build("Subject", "Subject")

        // With all three flags false, the subject is only carried onto the Case and is not used to
        // look anything up.
        val chatEntityFieldAttachedToCase =
            ChatEntityField.Builder()
                .doFind(false)
                .isExactMatch(false)
                .doCreate(false)
                .build("Subject", prechatSubjectField)

        val chatSystemEntity_Case =
            ChatEntity.Builder()
                .linkToTranscriptField("CaseId")
                .showOnCreate(true)
                .linkToTranscriptField("Case")
                .addChatEntityField(chatEntityFieldAttachedToCase)
                .build("Case")

        val chatUserDataLiveAgent =
            ChatUserData(
                "eswLiveAgentDevName",
                "EmbeddedServiceLiveAgent_PLACEHOLDER",
                false
            )

        val chatUserDataExtraInfo =
            ChatUserData("hasOnlyExtraPrechatInfo", false, false)

        // The subject form field is itself user data, so the same object is both the form input
        // and the value sent with the chat.
        val chatUserDataSubject: ChatUserData = prechatSubjectField

        val chatUserDataFirstName: ChatUserData
        val chatUserDataLastName: ChatUserData
        val chatUserDataEmail: ChatUserData

        // Without complete user details, ask for them in the pre-chat form
        if(firstName.isBlank() || lastName.isBlank() || email.isBlank()) {
            val prechatFirstNameField =
                PreChatTextInputField.Builder()
                    .required(true)
                    .displayedToAgent(true)
                    .build("First name", "First Name")

            val prechatLastNameField =
                PreChatTextInputField.Builder()
                    .required(true)
                    .displayedToAgent(true)
                    .build("Last name", "Last Name")

            val prechatEmailField =
                PreChatTextInputField.Builder()
                    .required(true)
                    .displayedToAgent(true)
                    .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    .build("Email", "Email Address")

            chatUserDataFirstName = prechatFirstNameField
            chatUserDataLastName = prechatLastNameField
            chatUserDataEmail = prechatEmailField
        } else {
            chatUserDataFirstName = ChatUserData("FirstName", firstName,true)
            chatUserDataLastName = ChatUserData("LastName", lastName, true)
            chatUserDataEmail = ChatUserData("Email", email, true)
        }

        // The same find, create and exact-match flags are set on all three Contact fields,
        // whichever branch filled their values.
        val chatEntityFieldFirstName =
            ChatEntityField.Builder()
                .doFind(true)
                .doCreate(true)
                .isExactMatch(true)
                .build("FirstName",chatUserDataFirstName)

        val chatEntityFieldLastName =
            ChatEntityField.Builder()
                .doFind(true)
                .doCreate(true)
                .isExactMatch(true)
                .build("LastName",chatUserDataLastName)

        val chatEntityFieldEmail =
            ChatEntityField.Builder()
                .doFind(true)
                .doCreate(true)
                .isExactMatch(true)
                .build("Email",chatUserDataEmail)

        val chatSystemEntity_Contact =
            ChatEntity.Builder()
                .showOnCreate(true)
                .linkToTranscriptField("ContactId")
                .linkToAnotherSalesforceObject(chatSystemEntity_Case,"ContactId")
                .addChatEntityField(chatEntityFieldFirstName)
                .addChatEntityField(chatEntityFieldLastName)
                .addChatEntityField(chatEntityFieldEmail)
                .build("Contact")

        return ChatConfiguration.Builder(
            buildConfig.salesforceSettings.organizationId,
            buildConfig.salesforceSettings.buttonId,
            buildConfig.salesforceSettings.deploymentId,
            buildConfig.salesforceSettings.liveAgentPod
        )
            .chatUserData(
                chatUserDataFirstName,
                chatUserDataLastName,
                chatUserDataEmail,
                chatUserDataSubject,
                chatUserDataLiveAgent,
                chatUserDataExtraInfo
            )
            .chatEntities(chatSystemEntity_Case, chatSystemEntity_Contact)
            .build()
    }

    /**
     * The empty-string defaults count as blank, so a call with no arguments always shows name and
     * email fields. The ChatUI is configured on each call, even when the branch below reuses an
     * existing client.
     */
    fun createChatUI(firstName: String = "", lastName: String = "", email: String = "") {
        log.d("[Salesforce]: Trying open Chat")
        val ui = ChatUI.configure(ChatUIConfiguration.Builder()
            .chatConfiguration(setupChatConfiguration(firstName, lastName, email))
            .defaultToMinimized(false)
            .build())

        activity.runOnUiThread {
            // The flag is per instance and is changed only by state callbacks, so a chat started
            // by an earlier instance is found through the shared client.
            if (isSessionInProgress || chatUIClient != null) {
                log.d("[Salesforce]: Trying maximize")
                // If the flag is set but no shared client exists, nothing happens.
                chatUIClient?.let { client ->
                    when (client.currentSessionState) {
                        // A client that is still connecting or queued is left alone; any other
                        // state is brought back to full view.
                        ChatSessionState.Connecting -> {}
                        ChatSessionState.InQueue -> {}
                        else -> {
                            client.maximize()
                        }
                    }
                }
            } else {
                ui.createClient(context).onResult { _, client ->
                    log.d("[Salesforce]: Chat Open")
                    client.startChatSession(activity)
                    // Attaching this object ties its flag to the new session; the second listener
                    // is fetched from Koin for each new client.
                    client.addSessionStateListener(this)
                    client.addSessionStateListener(get<SalesforceSessionState>())
                    chatUIClient = client
                }
            }
        }
    }
}
