package com.fenterel.client.widget.recyclerview.adapter
