package com.garvetec.optime.jobs;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.presentation.history.HistoryActivity;

import org.junit.Test;

public class SignInTest extends AppHarness {

    @Test
    public void signUpByEmail() {
        HistoryActivity home = newUserAtHome("ann@example.org");
        System.out.println("HOME " + home);
    }
}
