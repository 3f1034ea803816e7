/*
 * Response type with nothing of its own beyond BaseResponse.
 */
package com.example.a.petbnb.entity;

public class PublishEntity extends BaseResponse
{
    public PublishEntity()
    {
        super();
    }
}
