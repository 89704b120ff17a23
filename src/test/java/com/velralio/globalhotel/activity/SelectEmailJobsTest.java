/*
 * Opens the email page and uses its add area to enter addresses. The add layout makes the hidden
 * edit area visible. An address without "@" is refused with the error toast and the page stays
 * open. A valid address finishes the page with RESULT_OK and a checked GlobalCustomerEmailEntity
 * under checked_customer.
 */
package com.velralio.globalhotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velralio.android.globalhotel.R;
import com.velralio.globalhotel.AppTestCase;
import com.velralio.globalhotel.entity.GlobalCustomerEmailEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The email page of the order form. */
public class SelectEmailJobsTest extends AppTestCase {

    @Test
    public void addedEmailIsCheckedAndGoesBackAfterABadOneIsRefused() {
        GlobalHotelRestructSelectEmailActivity page = start(GlobalHotelRestructSelectEmailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GlobalHotelRestructSelectEmailActivity.class));
        View edit = page.findViewById(R.id.global_hotel_email_edit_layout);
        assertEquals(View.GONE, edit.getVisibility());
        page.findViewById(R.id.global_hotel_email_add_layout).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());

        EditText name = (EditText) page.findViewById(R.id.global_hotel_email_name);
        name.setText("guest.example.com");
        page.findViewById(R.id.global_hotel_email_edit_ok).performClick();
        // The toast is compared with the string resource, so the test follows any change to its
        // wording.
        assertEquals(page.getString(R.string.global_hotel_restruct_order_email_is_error), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());

        name.setText("guest@example.com");
        page.findViewById(R.id.global_hotel_email_edit_ok).performClick();
        // Only the valid address finishes the page.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        GlobalCustomerEmailEntity email = (GlobalCustomerEmailEntity) shadowOf(page).getResultIntent()
                .getSerializableExtra("checked_customer");
        assertEquals("guest@example.com", email.getEmailName());
        assertTrue(email.isChecked());
    }
}
